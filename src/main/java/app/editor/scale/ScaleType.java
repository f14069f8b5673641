/*
 * Enumeration with exactly two constants, CROP and FIT, for choosing a scaling mode.
 */
package app.editor.scale;

public enum ScaleType {

    CROP,
    FIT
}
