/*
 * A SerialException subtype that also carries the names of missing fields.
 */
package app.serial.core

class MissingFieldsException internal constructor(
    val missingFields: ArrayList<String>, message: String?, cause: MissingFieldsException?
) : SerialException(message, cause)
