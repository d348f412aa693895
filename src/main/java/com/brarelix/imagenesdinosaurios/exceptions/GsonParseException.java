package com.brarelix.imagenesdinosaurios.exceptions;

/**
 * Thrown when JSON read with Gson does not have the expected form.
 */
public class GsonParseException extends Exception {

	public GsonParseException(Throwable cause) {
		super(cause);
	}
}
