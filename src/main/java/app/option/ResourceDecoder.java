/*
 * Declares a check for whether a source can be decoded under given options, and decoding it into a
 * sized Resource.
 */
package app.option;

import e4.Resource;

import java.io.IOException;

public interface ResourceDecoder {
    boolean handles(Object source, Options options) throws IOException;

    Resource decode(Object source, int width, int height, Options options) throws IOException;
}
