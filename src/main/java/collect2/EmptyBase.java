/*
 * Empty package-private abstract class with no supertype beyond Object and no members.
 */
package collect2;

abstract class EmptyBase {
}
