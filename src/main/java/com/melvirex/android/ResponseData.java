package com.melvirex.android;

/**
 * Response Data Object: A data container to store a byte array and its length.
 */
abstract class ResponseData {
	/**
	 * Length may be smaller than the array size.
	 */
	public byte[] data;
	public int length;
}
