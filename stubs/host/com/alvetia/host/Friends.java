package com.alvetia.host;

final class Friends {
	static void routes() {
	}
}
