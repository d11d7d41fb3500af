/*
 * An empty FileProvider subclass, so a separate provider can be declared under its own class name.
 */
package com.syvolin.carnumpro.Util;

import androidx.core.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
