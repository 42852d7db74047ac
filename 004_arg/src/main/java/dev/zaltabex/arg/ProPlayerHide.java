/*
 * Bukkit plugin that lets a player with the playerhide.open permission open a nine-slot menu and
 * hide or show every online player from their own view. The menu opens through the PlayerHide
 * command or by right-clicking while holding an item of the configured ItemJoinID type. onEnable
 * registers the class as its own listener. Inventory builds the menu with cItem, and Click
 * recognises it by its title and acts on the clicked slot. Config values are read once into fields
 * at construction and also freshly through getConfig() inside the handlers, so the two sources can
 * differ.
 */
package dev.zaltabex.arg;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class ProPlayerHide extends JavaPlugin implements Listener {
    
    /**
     * Each field is read once when the plugin object is built, with & turned into the § colour
     * prefix. Click matches item names against freshly read config text but sends the messages
     * held in these fields.
     */
    String HidePlayers = getConfig().getString("HidePlayers").replaceAll("&", "§");
    String HidePlayersmsg = getConfig().getString("HidePlayers_Message").replaceAll("&", "§");
    String ShowPlayers = getConfig().getString("ShowPlayers").replaceAll("&", "§");
    String ShowPlayersmsg = getConfig().getString("ShowPlayers_Message").replaceAll("&", "§");
    String Permission = getConfig().getString("Permission").replaceAll("&", "§");
    String MoveItem = getConfig().getString("MoveItem");
    String DropItem = getConfig().getString("DropItem");
    String ItemJoinID = getConfig().getString("ItemJoinID");
    String MenuName = getConfig().getString("MenuName").replaceAll("&", "§");

    @Override
    public void onEnable() {
        // Registering this object routes join, interact, inventory-click and drop events to the
        // @EventHandler methods below.
        this.getServer().getPluginManager().registerEvents(this, this);
        getConfig();
        this.saveDefaultConfig();
        this.getLogger().info("§7--------------------------------------------------");
        this.getLogger().info(">> ProPlayerHide+ is enabled ");
        this.getLogger().info(">> Plugin version 1.0 is New :D");
        this.getLogger().info(">> ProPlayerHide+ plugin by ExampleDev");
        this.getLogger().info(">> Dev Official ExampleDev_  // Example Developer");
        this.getLogger().info("§7--------------------------------------------------");
    }

    @Override
    public void onDisable() {
        this.saveDefaultConfig();
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {

        if (!(sender instanceof Player) ) {
            sender.sendMessage("§9§lProPlayerHide > §c§oYou must only player for execute command.");
            return true;
        } else {
            Player p = (Player) sender;
            // A player without the permission gets the configured Permission text. A permitted
            // player using another label or any arguments gets nothing, yet the command still
            // returns true.
            if(p.hasPermission("playerhide.open")){
                if (label.equalsIgnoreCase("PlayerHide") && args.length == 0) {
                    Inventory(p);
                }
            }else{
                p.sendMessage(getConfig().getString("Permission").replace("&", "§"));
                return true;
            }
            return true;
        }      
    }

    /**
     * Slots 2 and 6 hold the named show and hide items and the other seven hold plain filler.
     * Click relies on this exact slot layout.
     */
    public void Inventory(Player p){
        Inventory inv = Bukkit.createInventory(null, 9, getConfig().getString("MenuName").replace("&", "§"));
        inv.setItem(0, new ItemStack(160));
        inv.setItem(1, new ItemStack(160));
        inv.setItem(3, new ItemStack(160));
        inv.setItem(4, new ItemStack(160));
        inv.setItem(5, new ItemStack(160));
        inv.setItem(7, new ItemStack(160));
        inv.setItem(8, new ItemStack(160));
        inv.setItem(6, cItem(160,1,14,HidePlayers));
        inv.setItem(2, cItem(160,1,5,ShowPlayers));
        p.openInventory(inv);
    }

    @EventHandler
    public void Join(PlayerJoinEvent event){
        Player p = event.getPlayer();
        if(getConfig().getBoolean("ItemJoin")){
            // The matching stack is removed before it is set at PositionItem, so a player who
            // rejoins does not keep extra copies. Removal only hits stacks equal in type, amount,
            // data and name.
            p.getInventory().remove(cItem(getConfig().getInt("ItemJoinID"), getConfig().getInt("ItemJoinAmount"), getConfig().getInt("ItemJoinData"), getConfig().getString("ItemJoinName").replaceAll("&", "§")));
            p.getInventory().setItem(getConfig().getInt("PositionItem"), cItem(getConfig().getInt("ItemJoinID"), getConfig().getInt("ItemJoinAmount"), getConfig().getInt("ItemJoinData"), getConfig().getString("ItemJoinName").replaceAll("&", "§")));
        }
    }

    @EventHandler
    public void Interact(PlayerInteractEvent event) {
        Player p = event.getPlayer();
        if(p.hasPermission("playerhide.open")){
            if(event.getAction().equals(Action.RIGHT_CLICK_AIR) || event.getAction().equals(Action.RIGHT_CLICK_BLOCK)){
                // The cast needs ItemJoinID stored as an integer in the config. Only the material
                // is compared, so any item of that type opens the menu, whatever its name.
                if(p.getItemInHand().getType() == Material.getMaterial((Integer)(getConfig().get("ItemJoinID")))) {
                    Inventory(p);                 
                }
            }
        }
    }  

    @EventHandler
    public void Click(InventoryClickEvent event) {
        Player p = (Player) event.getWhoClicked();
        // The menu is recognised only by its title, so any inventory carrying the same title is
        // handled here. Cancelling every action except NOTHING keeps items from being taken out of
        // the menu.
        if(event.getInventory().getName().equalsIgnoreCase(getConfig().getString("MenuName").replace("&", "§"))){
            if (!(event.getAction().equals(InventoryAction.NOTHING))) {event.setCancelled(true);}
            if(event.getCurrentItem() != null && !(event.getCurrentItem().getItemMeta() == null)){
                // contains lets a display name that wraps the configured text still match. Slot 2
                // reveals players and slot 6 hides them.
                if ((event.getSlot() == 2)&&(event.getCurrentItem().getItemMeta().getDisplayName().contains(getConfig().getString("ShowPlayers").replaceAll("&", "§")))){
                    // showPlayer and hidePlayer change only what p sees. The loop also passes p
                    // itself.
                    for (Player enlinea: Bukkit.getOnlinePlayers()) {
                        p.showPlayer(enlinea);
                    }
                    p.sendMessage(ShowPlayersmsg);
                    p.closeInventory();
                    event.setCancelled(true);
                }
                if ((event.getSlot() == 6)&&(event.getCurrentItem().getItemMeta().getDisplayName().contains(getConfig().getString("HidePlayers").replaceAll("&", "§")))){
                    for (Player enlinea: Bukkit.getOnlinePlayers()) {
                        p.hidePlayer(enlinea);
                    }
                    p.sendMessage(HidePlayersmsg);
                    p.closeInventory();
                    event.setCancelled(true);
                }
                // Clicking any filler slot just closes the menu.
                if (event.getSlot() == 0){      
                    p.closeInventory();
                    event.setCancelled(true);
                }
                if (event.getSlot() == 1){      
                    p.closeInventory();
                    event.setCancelled(true);
                }
                if (event.getSlot() == 3){      
                    p.closeInventory();
                    event.setCancelled(true);
                }
                if (event.getSlot() == 4){      
                    p.closeInventory();
                    event.setCancelled(true);
                }
                if (event.getSlot() == 5){      
                    p.closeInventory();
                    event.setCancelled(true);
                }
                if (event.getSlot() == 7){      
                    p.closeInventory();
                    event.setCancelled(true);
                }
                if (event.getSlot() == 8){      
                    p.closeInventory();
                    event.setCancelled(true);
                }
            } 
        }else{
            return;
        }
    }

    /**
     * For example, cItem(160,1,14,HidePlayers) yields one item with data value 14, named with the
     * HidePlayers text. The data is cast to short, so values outside the short range wrap around.
     */
    public ItemStack cItem(int id, int cant, int data, String name) {
        ItemStack item = new ItemStack(id, cant, (short) data);
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        item.setItemMeta(meta);
        return item;
    }

    @EventHandler
    public void onMove(InventoryClickEvent e){
        // When MoveItem is true, this cancels every inventory click on the server, not only clicks
        // in the menu.
        if (getConfig().getBoolean("MoveItem")) {e.setCancelled(true);}
    }  
    
    @EventHandler
    public void Drop(PlayerDropItemEvent e){
        // DropItem true cancels every item drop and false leaves drops alone. The value is read
        // again on each event.
        e.setCancelled(getConfig().getBoolean("DropItem"));
    }
}
