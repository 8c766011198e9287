/*
 * Declares an empty public class with no fields or methods.
 */
package com.tt.network;

public class GetData {

}
