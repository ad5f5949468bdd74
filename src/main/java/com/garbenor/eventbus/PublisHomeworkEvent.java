/*
 * Empty marker type with no fields or behaviour of its own.
 */
package com.garbenor.eventbus;

public class PublisHomeworkEvent {

}
