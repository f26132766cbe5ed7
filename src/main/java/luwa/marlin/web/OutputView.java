/*
 * Contract for a response body that reports its content type, charset and name and writes itself
 * to a stream.
 */
package luwa.marlin.web;

import java.io.IOException;
import java.io.OutputStream;

public interface OutputView {

	String contentType();

	String charset();

	String name();

	void writeTo(OutputStream out) throws IOException;
}
