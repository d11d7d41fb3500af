/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.syvolin.carnumpro.CarNum;

public class ExcelBean {
}
