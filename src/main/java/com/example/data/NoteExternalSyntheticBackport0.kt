/*
 * Declares an empty class with no members, constructors or behaviour.
 */
package com.example.data

class `Note$$ExternalSyntheticBackport0`
