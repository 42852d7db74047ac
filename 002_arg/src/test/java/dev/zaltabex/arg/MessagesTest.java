/*
 * Checks that a Messages object exposes its message and id exactly as passed to the constructor, a
 * null message included.
 */
package dev.zaltabex.arg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class MessagesTest {

    @Test
    void holdsTheMessageAndTheIdAsGiven() {
        Messages welcome = new Messages("Welcome", 1);
        assertEquals("Welcome", welcome.message);
        assertEquals(1, welcome.id);
        assertNull(new Messages(null, 2).message);
    }
}
