/*
 * Declares an empty public class in the svgpath package, with no fields or methods.
 */
package app.svgpath;

public class PathUtils {}
