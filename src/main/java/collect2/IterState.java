/*
 * AbstractStateIterator states: Ready holds a value, NotReady needs computing, Done ended, Failed
 * interrupted computation.
 */
package collect2;

enum IterState {
    Ready, NotReady, Done, Failed
}
