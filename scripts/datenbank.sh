#!/usr/bin/env bash
# Installs PostgreSQL when absent, starts it, creates the role and database named by the PG* settings
# (defaults as in PegeldatenDatenbank) and loads the schema afresh. Safe to run twice.
set -euo pipefail
cd "$(dirname "$0")/.."
export PGHOST="${PGHOST:-localhost}" PGPORT="${PGPORT:-5432}" PGDATABASE="${PGDATABASE:-pegeldaten}" \
	PGUSER="${PGUSER:-pegeldaten}" PGPASSWORD="${PGPASSWORD:-pegeldaten}"

if ! command -v pg_lsclusters >/dev/null || [ -z "$(pg_lsclusters -h)" ]; then
	apt-get update
	apt-get install -y postgresql
fi
read -r version cluster _ < <(pg_lsclusters -h | head -n 1)
pg_ctlcluster "$version" "$cluster" status >/dev/null || pg_ctlcluster "$version" "$cluster" start

superuser() {
	env -u PGHOST -u PGUSER -u PGPASSWORD -u PGDATABASE runuser -u postgres -- psql -d postgres -v ON_ERROR_STOP=1 -tAc "$1"
}
superuser "SELECT 1 FROM pg_roles WHERE rolname = '$PGUSER'" | grep -q 1 \
	|| superuser "CREATE ROLE \"$PGUSER\" LOGIN PASSWORD '$PGPASSWORD'"
superuser "SELECT 1 FROM pg_database WHERE datname = '$PGDATABASE'" | grep -q 1 \
	|| superuser "CREATE DATABASE \"$PGDATABASE\" OWNER \"$PGUSER\""
PGOPTIONS="-c client_min_messages=warning" psql -v ON_ERROR_STOP=1 -q -f src/main/resources/schema.sql
