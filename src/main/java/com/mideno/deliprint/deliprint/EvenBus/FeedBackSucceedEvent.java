/*
 * Has no fields or methods, so its type alone carries any meaning.
 */
package com.mideno.deliprint.deliprint.EvenBus;

public class FeedBackSucceedEvent {
}
