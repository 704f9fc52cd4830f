/*
 * Declares writing a data object to a file under given options, with the outcome returned as a
 * boolean.
 */
package app.option;

import java.io.File;

public interface FileEncoder
{
   boolean encode(Object data, File file, Options options);
}
