/*
 * Empty package-private abstract class on top of AbstractChainTop, with no members.
 */
package collect2;

abstract class AbstractChainMid extends AbstractChainTop {
}
