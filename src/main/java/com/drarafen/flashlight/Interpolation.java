/*
 * Names the three easing curves that a drawer move can be recorded with.
 */
package com.drarafen.flashlight;

/**
 * The easing curve of a drawer move. DragLayout only records which one a move uses.
 */
public enum Interpolation {
	linear, circleOut, elasticOut
}
