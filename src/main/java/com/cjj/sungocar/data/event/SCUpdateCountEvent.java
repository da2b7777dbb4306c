/*
 * No fields, so an instance signals by its type only.
 */
package com.cjj.sungocar.data.event;

public class SCUpdateCountEvent {
}
