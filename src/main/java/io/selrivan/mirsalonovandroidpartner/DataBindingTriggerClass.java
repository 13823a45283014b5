/*
 * Declares an empty public class with no fields or methods.
 */
package io.selrivan.mirsalonovandroidpartner;

public class DataBindingTriggerClass {
}
