/*
 * Empty abstract class that adds a package-private layer above AbstractChainMid.
 */
package collect2;

abstract class AbstractChainBase extends AbstractChainMid {
}
