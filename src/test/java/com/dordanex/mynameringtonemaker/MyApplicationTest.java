/*
 * Checks that the running test application is the MyApplication singleton, and that its output
 * directory is an existing folder named MyNameRingtoneMaker.
 */
package com.dordanex.mynameringtonemaker;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {
    @Test
    public void outputDirectoryExists() {
        // assertSame checks identity, so getInstance must return the running application object
        // itself.
        assertSame(RuntimeEnvironment.getApplication(), MyApplication.getInstance());
        File folder = new File(MyApplication.getInstance().getOutputDirectory());
        assertTrue(folder.isDirectory());
        assertTrue(folder.getName().equals("MyNameRingtoneMaker"));
    }
}
