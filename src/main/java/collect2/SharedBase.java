/*
 * Public abstract subclass of the package-private AbstractChainBase, adding no members.
 */
package collect2;

public abstract class SharedBase extends AbstractChainBase {
}
