/*
 * Request that adds no fields of its own to SCBaseRequest.
 */
package com.cjj.sungocar.data.request;

public class SCGetUserRequest extends SCBaseRequest {
}
