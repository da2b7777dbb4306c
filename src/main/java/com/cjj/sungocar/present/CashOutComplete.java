/*
 * Declares an empty class with no fields or methods.
 */
package com.cjj.sungocar.present;

public class CashOutComplete {
}
