package com.garvabex.wechatsdk;

public final class R {
	/** No instances */
	private R() {
	}

	public static final class string {
		/** No instances */
		private string() {
		}
		public static final int app_name = 0x7f0c0024;
	}
}
