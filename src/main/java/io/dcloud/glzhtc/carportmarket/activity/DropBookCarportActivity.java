/*
 * Declares an empty class with no fields or methods; nothing here runs.
 */
package io.dcloud.glzhtc.carportmarket.activity;

public class DropBookCarportActivity {
}
