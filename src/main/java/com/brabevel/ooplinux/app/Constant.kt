/*
 * Declares alipayID as a top-level read-only string that other packages can import.
 */
package com.brabevel.ooplinux.app

val alipayID = "YOUR_ALIPAY_ID"
