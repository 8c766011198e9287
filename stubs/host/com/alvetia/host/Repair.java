package com.alvetia.host;

final class Repair {
	static void routes() {
	}
}
