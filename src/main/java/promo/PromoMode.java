/*
 * Two-valued switch with no data or behaviour of its own.
 */
package promo;

/**
 * What the host shows below a menu screen: the banner ad, or the soul promo.
 */
public enum PromoMode {
    AD,
    SOUL_PROMO
}
