/*
 * Declares CarportBookActivity, a class with no fields, methods or superclass.
 */
package io.dcloud.glzhtc.order.activity;

public class CarportBookActivity {
}
