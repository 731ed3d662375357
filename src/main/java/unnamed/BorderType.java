/*
 * Two border modes, DISABLED and VANILLABORDER, as plain enum constants.
 */
package unnamed;

enum BorderType {
    DISABLED, VANILLABORDER
}
