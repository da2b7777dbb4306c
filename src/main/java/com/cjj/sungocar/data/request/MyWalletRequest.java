/*
 * Adds nothing to SCBaseRequest and carries only the inherited common fields.
 */
package com.cjj.sungocar.data.request;

public class MyWalletRequest extends SCBaseRequest{
}
