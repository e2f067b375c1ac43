/*
 * Holds a single compile-time integer constant, _compilation_sdktype, set to zero.
 */
package com.renlelia;

public class CompilationConfig {

	
	public final static int _compilation_sdktype = 0;
	
}
