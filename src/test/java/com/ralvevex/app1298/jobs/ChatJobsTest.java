package com.ralvevex.app1298.jobs;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.ralvevex.app1298.R;
import com.ralvevex.app1298.fragments.chat.ChatHistoryFragment;
import com.ralvevex.app1298.fragments.chat.ChatRoomFragment;
import com.ralvevex.app1298.fragments.chat.ChatSearchFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChatJobsTest extends AppJobs {

    private void bobSends(JsonObject bob, String text) throws Exception {
        api("POST", "Chat/App", bob, "{\"body\":\"" + text + "\",\"members\":[{\"id\":" + client.get("id") + ",\"memberType\":\"1\"}]}");
    }

    @Test
    public void historyShowsUnreadAndLiveUpdates() throws Exception {
        JsonObject bob = addClient("bob@example.com", "Bob", "Stone");
        bobSends(bob, "Hello Ann");
        logIn();
        driver.clickDrawerItem("Chat");
        driver.fragment(ChatHistoryFragment.class);
        driver.waitForText("Hello Ann");
        driver.waitForText("Bob Stone");
        driver.waitForText("1");
        bobSends(bob, "Are you there?");
        driver.waitForText("Are you there?");
        driver.waitForText("2");
    }

    @Test
    public void searchUsersAndStartAChat() throws Exception {
        JsonObject bob = addClient("bob@example.com", "Bob", "Stone");
        logIn();
        driver.clickDrawerItem("Chat");
        driver.fragment(ChatHistoryFragment.class);
        driver.clickMenuItem(R.id.menu_item_search);
        driver.fragment(ChatSearchFragment.class);
        driver.type(R.id.edit_search, "stone");
        driver.clickInRow("Bob Stone", R.id.send_message_button);
        driver.fragment(ChatRoomFragment.class);
        driver.type(R.id.message_text, "Hi Bob");
        driver.click(R.id.send_message);
        driver.waitForText("Hi Bob");
        assertTrue(api("GET", "Chat/App", bob, null).contains("\"body\":\"Hi Bob\""));
    }

    @Test
    public void chatRoomSendsReceivesLiveAndMarksRead() throws Exception {
        JsonObject bob = addClient("bob@example.com", "Bob", "Stone");
        bobSends(bob, "Hello Ann");
        logIn();
        driver.clickDrawerItem("Chat");
        driver.clickInRow("Hello Ann", R.id.root);
        driver.fragment(ChatRoomFragment.class);
        driver.waitForText("Hello Ann");
        driver.type(R.id.message_text, "Hi Bob");
        driver.click(R.id.send_message);
        driver.waitForText("Hi Bob");
        assertTrue(api("GET", "Chat/App", bob, null).contains("\"body\":\"Hi Bob\""));
        assertTrue(api("GET", "Chat/App", client, null).contains("\"amountOfNewMessages\":0"));
        bobSends(bob, "See you at noon");
        driver.waitForText("See you at noon");
    }

    @Test
    public void chatWithSupport() throws Exception {
        logIn();
        driver.clickDrawerItem("Chat");
        driver.fragment(ChatHistoryFragment.class);
        driver.clickMenuItem(R.id.menu_item_chat_admin);
        driver.fragment(ChatRoomFragment.class);
        driver.type(R.id.message_text, "Do you deliver?");
        driver.click(R.id.send_message);
        driver.waitForText("Do you deliver?");
        assertTrue(api("GET", "Chat/App/Support", client, null).contains("\"body\":\"Do you deliver?\""));
    }
}
