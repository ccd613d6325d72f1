/*
 * Checks that the Help button, the MenuInst button and the back key each close Instruction. A
 * fresh screen is opened for each check because the previous one is finishing.
 */
package com.aldavik.colored;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstructionTest {

	private Instruction open() {
		return Robolectric.buildActivity(Instruction.class).setup().get();
	}

	@Test
	public void helpMenuAndBackEachCloseTheScreen() {
		Instruction instruction = open();
		instruction.findViewById(R.id.Help).performClick();
		assertTrue(instruction.isFinishing());

		instruction = open();
		instruction.findViewById(R.id.MenuInst).performClick();
		assertTrue(instruction.isFinishing());

		instruction = open();
		instruction.onBackPressed();
		assertTrue(instruction.isFinishing());
	}
}
