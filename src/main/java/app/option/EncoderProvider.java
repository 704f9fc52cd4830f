/*
 * Adds to file encoding a lookup that returns an Encoder for the given Options.
 */
package app.option;

public interface EncoderProvider extends FileEncoder
{
   Encoder getEncoder(Options options);
}
