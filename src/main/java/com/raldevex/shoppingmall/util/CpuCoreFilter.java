/*
 * Accepts only names that are "cpu" followed by digits, such as cpu0 or cpu12; cpufreq is
 * rejected.
 */
package com.raldevex.shoppingmall.util;

import java.io.File;
import java.io.FileFilter;

// 只接受cpu0、cpu1……这样的CPU核心目录
class CpuCoreFilter implements FileFilter {
	@Override
	public boolean accept(File file) {
		return file.getName().matches("cpu[0-9]+");
	}
}
