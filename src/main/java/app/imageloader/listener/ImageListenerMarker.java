/*
 * Empty marker interface with no methods, for implementing types to declare.
 */
package app.imageloader.listener;

public interface ImageListenerMarker {
}
