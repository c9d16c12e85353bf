/*
 * Handles player join, quit and chat events for a Bukkit plugin, with every choice driven by the
 * plugin config and language file. Join and quit messages and sounds come from the first key under
 * join_options.commands_messages.permissions whose areamessage.join node the player holds, or from
 * "default" when none match; on join, a name containing a configured forjoin word gets the player
 * kicked. Chat goes through fixed stages in order: mute, chat lock, word replacer,
 * allowed-character check, text normalisers, blocked-word lists, spam, cooldown, the after-message
 * mute, the broadcast prefix and the [item] display. Most stages that cancel the event also
 * return, so later stages are skipped. The helpers are built once in the constructor and shared
 * across all events, and commands raised during chat go through dispatch so that they run on the
 * main thread.
 */
package tr.norlatia.areamessage;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;

import tr.norlatia.areamessage.Commands.Commands_api;
import tr.norlatia.areamessage.Commands.Commands_join;
import tr.norlatia.areamessage.ShowItem.ItemUtilities;

/**
 * One instance is expected per plugin, because the helpers it holds are built in its constructor
 * and then reused by every event.
 */
public class listeners implements Listener
{
	/**
	 * Supplies the config and language files, the send, sendConsole and color helpers, and the
	 * itemMessage writer used by the [item] stage.
	 */
	public main plugin;
	public broadcast broad;
	public ChatCooldown cooldown;
	public ChatSpam spam;
	public ChatWord word;
	public ChatUtilities util;
	public ChatMute mute;
	/**
	 * Provides the Permission check used to choose join and quit keys, and msg_send1 for the mute
	 * notice.
	 */
	public Commands_api com;
	/**
	 * Builds the config paths for join and quit messages, joins message lists into one string, and
	 * plays the sound configured under a path.
	 */
	public Commands_join joinCommands;
	public AdvancedReplacer replace;
	public ItemUtilities item;
	
	/**
	 * All helpers are created here, so each event sees the same instances. Several of them take
	 * the plugin so they can read its config.
	 */
	public listeners(main main)
	{
		this.plugin = main;
		// Built without the plugin. The chat handler reaches mute state through the static
		// ChatMute methods.
		mute = new ChatMute();
		broad = new broadcast(main);
		cooldown = new ChatCooldown(main);
		spam = new ChatSpam(main);
		word = new ChatWord(main);
		util = new ChatUtilities(main);
		com = new Commands_api(main);
		replace = new AdvancedReplacer();
		joinCommands = new Commands_join();
		item = new ItemUtilities();
	}
	 
	/**
	 * Only acts when join_options.activate is true; otherwise the server's own quit message is
	 * left unchanged. Keys are tried in config order and the first one held wins. For example,
	 * with keys vip then admin, a player holding both nodes gets vip's left message.
	 */
	@EventHandler
	public void onLeft(PlayerQuitEvent e)
	{
		Player p = e.getPlayer();
		if(plugin.getConfig().getBoolean("join_options.activate"))
		{
			// getKeys(false) returns only the direct children, such as vip, not nested paths like
			// vip.left. The list is copied before the loop runs.
			for(String entry : new ArrayList<String>(plugin.getConfig().getConfigurationSection("join_options.commands_messages.permissions").getKeys(false)))
			{
				if(com.Permission(p,"areamessage.join." + entry))
				{
					// The message lines are joined first, then {PLAYER_UUID} and {PLAYER} are
					// filled in, and only then are & colour codes translated.
					e.setQuitMessage(ChatColor.translateAlternateColorCodes('&',joinCommands.listToString(joinCommands.getList(entry+'.'+joinCommands.getLeftPath())).replace("{PLAYER_UUID}",p.getUniqueId().toString()).replace("{PLAYER}",p.getName().toString())));
					joinCommands.PlaySound(entry+'.'+joinCommands.getLeftPath(),p);
					// Returning here means one quit message and one sound, even when several keys
					// match.
					return;
				}
			}
			// Reached only when no permission key matched, so every player gets some message while
			// the feature is on.
			e.setQuitMessage(ChatColor.translateAlternateColorCodes('&',joinCommands.listToString(joinCommands.getList("default."+joinCommands.getLeftPath())).replace("{PLAYER_UUID}",p.getUniqueId().toString()).replace("{PLAYER}",p.getName().toString())));
			joinCommands.PlaySound("default."+joinCommands.getLeftPath(),p);
			return;
		}
	}
	
	/**
	 * Uses the same key selection as onLeft but with the join path. After that it checks the
	 * player's name against the forjoin word list.
	 */
	@EventHandler
	public void onJoin(PlayerJoinEvent e)
	{
		Player p = e.getPlayer();
		if(plugin.getConfig().getBoolean("join_options.activate"))
		{
			for(String entry : new ArrayList<String>(plugin.getConfig().getConfigurationSection("join_options.commands_messages.permissions").getKeys(false)))
			{
				if(com.Permission(p,"areamessage.join." + entry))
				{
					e.setJoinMessage(ChatColor.translateAlternateColorCodes('&',joinCommands.listToString(joinCommands.getList(entry+'.'+joinCommands.getJoinPath())).replace("{PLAYER_UUID}",p.getUniqueId().toString()).replace("{PLAYER}",p.getName().toString())));
					joinCommands.PlaySound(entry+'.'+joinCommands.getJoinPath(),p);
					// This return ends the whole handler, so a player matching a permission key
					// skips the name check below. Only the default path goes on to it.
					return;
				}
			}
			e.setJoinMessage(ChatColor.translateAlternateColorCodes('&',joinCommands.listToString(joinCommands.getList("default."+joinCommands.getJoinPath())).replace("{PLAYER_UUID}",p.getUniqueId().toString()).replace("{PLAYER}",p.getName().toString())));
			joinCommands.PlaySound("default."+joinCommands.getJoinPath(),p);
		}
		// Each word in chat_options.word_blocker.forjoin.words is tested against the name with
		// containsCurse. Any of the three bypass nodes, or op status, exempts the player.
		if(plugin.getConfig().getBoolean("chat_options.word_blocker.status"))
		{
			for(String curse : plugin.getConfig().getStringList("chat_options.word_blocker.forjoin.words"))
			{
				if (word.containsCurse(p.getName().toString(), curse) && !e.getPlayer().hasPermission("areamessage.bypass.forjoin") && !e.getPlayer().hasPermission("areamessage.bypass.*") && !e.getPlayer().hasPermission("areamessage.*") && !e.getPlayer().isOp())
				{
					String msg = word.getForJoinMessage().replace("{PREFIX}", word.getPrefix()).replace("{WORD}", curse).replace("{PLAYER}", p.getName().toString());
					// The loop does not stop after a kick. Each further word that matches repeats
					// the kick and runs the console commands again.
					p.kickPlayer(plugin.color(msg));
		        	ArrayList<String> curse_cmd = (ArrayList<String>) plugin.getConfig().getStringList("chat_options.word_blocker.forjoin.console_commands");
		        	for(String entry : curse_cmd)
		        	{
			        	// Join events fire on the main thread, so the command is dispatched
			        	// directly rather than through dispatch.
			        	Bukkit.getServer().dispatchCommand(Bukkit.getConsoleSender(),
			        			entry.replace("{PLAYER_UUID}", p.getUniqueId().toString()).replace("{PLAYER}", p.getName().toString()));
		        	}
				}
			}
			return;
		}
	}
	
	/**
	 * The event can arrive off the main thread, so commands go through dispatch. The message is
	 * rewritten in place by successive stages, and each stage sees the result of the stages before
	 * it.
	 */
	@EventHandler
	public void onChat(AsyncPlayerChatEvent e)
	{
		Player p = e.getPlayer();
		
		// Turkish dotted capital I becomes a plain I
		e.setMessage(e.getMessage().replace("\u0130", "I"));
		
		// A muted player without the mute bypass is stopped before any other stage runs. The
		// remaining mute time and the you_have_mute key are passed to msg_send1.
		if(ChatMute.hasPlayer(p.getUniqueId()) && !p.hasPermission("areamessage.bypass.mute"))
		{
			e.setCancelled(true); 
			com.msg_send1(p,ChatMute.getCooldown(p.getUniqueId()), "you_have_mute");
			return;
		}
		// The chat is open when ChatUtilities.getChat() is true. Otherwise only bypass holders and
		// ops get past the lock. Everyone else falls to the else branch at the end, where the lock
		// notice is sent.
		if(ChatUtilities.getChat() || p.hasPermission("areamessage.bypass.lock") || p.hasPermission("areamessage.bypass.*") || p.hasPermission("areamessage.*") || p.isOp())
		{
			if(plugin.getConfig().getBoolean("chat_options.word_replacer.status"))
			{
				String prefix = plugin.getConfig().getString("chat_options.word_replacer.prefix");
				ConfigurationSection section = plugin.getConfig().getConfigurationSection("chat_options.word_replacer.words");
				// Guards against a missing words section, for which getConfigurationSection gives
				// null.
				if(section != null && !section.equals(null) && !section.getKeys(false).equals(null) && section.getKeys(false) != null)
				{
				// Entries run in config order, and each one is matched against the message as the
				// earlier entries left it. So an earlier replacement can create or remove a match
				// for a later entry.
				for(String entry : section.getKeys(false))
				{
					// A null result means the entry was not found in the message as the entries
					// before it left it. Otherwise getFirstIndex and getLastIndex give the start
					// and end indexes, both inclusive, of the text to replace.
					AdvancedReplaceSeri replaceSeri = replace.containsReplace(e.getMessage(), entry);
					if(replaceSeri != null)
					{
						int baslangic = replaceSeri.getFirstIndex();
						int son = replaceSeri.getLastIndex();
						// A match is spliced in only when getUse is true. Otherwise this entry
						// changes nothing.
						if(replaceSeri.getUse())
						{
							String msgg = e.getMessage();
							String dogru = plugin.getConfig().getString("chat_options.word_replacer.words." + entry + ".replace");
							// dogru2 keeps the configured text for the permission node, while
							// dogru may become the player's name or UUID. For example, a
							// replacement of [my_name] still needs the node
							// areamessage.word_replacer.[my_name].
							String dogru2 = dogru;
							// Both tokens are matched case-insensitively. Any other text is used
							// exactly as configured.
							if(dogru.toLowerCase().equalsIgnoreCase("[my_name]"))dogru = p.getName().toString();
							if(dogru.toLowerCase().equalsIgnoreCase("[my_uuid]"))dogru = p.getUniqueId().toString();
							
							if(plugin.getConfig().getBoolean("chat_options.word_replacer.words." + entry + ".permission"))
							{
								// The node uses the configured replacement text, e.g. replace "hi"
								// needs areamessage.word_replacer.hi. Without it this entry is
								// skipped and the message goes on to the next entry and stages.
								if(p.hasPermission("areamessage.word_replacer." + dogru2))
								{
									// Rebuilds the message with the inclusive range from baslangic
									// to son swapped for dogru. For example, "hey you" with range
									// 4..6 and dogru "mate": characters 0 to 3 are copied, "mate"
									// is appended at i=4, and 5 and 6 are skipped, giving "hey
									// mate".
									String newMessage="";Boolean bol2 = false;
									for(int i=0;i < msgg.length();i++)
									{
										if(i >= baslangic && i <= son && bol2 == false){newMessage += dogru;bol2=true;}
										else
										{
											if(!(i>= baslangic && i<= son))
												newMessage += msgg.charAt(i);
										}
									}
									e.setMessage(newMessage);
									if(plugin.getConfig().getBoolean("chat_options.word_replacer.other_options.message_status"))
									{
										// {WORD} takes the raw configured replacement, not the
										// name or UUID that was substituted into the message.
										plugin.send(plugin.getConfig().getString("chat_options.word_replacer.other_options.message").replace("{ORIGINAL_WORD}",entry).replace("{WORD}",plugin.getConfig().getString("chat_options.word_replacer.words."+entry+".replace")).replace("{PREFIX}",prefix),p);
									}
									if(plugin.getConfig().getBoolean("chat_options.word_replacer.other_options.sound_status"))
									{
										word.playSound(plugin.getConfig().getString("chat_options.word_replacer.other_options.sound"),p);
									}
									ArrayList<String> c_cmds = (ArrayList<String>)plugin.getConfig().getStringList("chat_options.word_replacer.other_options.console_commands");
									ArrayList<String> p_cmds = (ArrayList<String>)plugin.getConfig().getStringList("chat_options.word_replacer.other_options.player_commands");
									for(String cmd : c_cmds)
									{
										// Console commands are queued before player commands, and
										// both go through dispatch to reach the main thread.
										dispatch(plugin.getServer().getConsoleSender(),
												cmd.replace("{PLAYER_UUID}", p.getUniqueId().toString())
												.replace("{PLAYER}", p.getName().toString()));
									}
									for(String cmd : p_cmds)
									{
										dispatch(p,
												cmd.replace("{PLAYER_UUID}", p.getUniqueId().toString())
												.replace("{PLAYER}", p.getName().toString()));
									}
								}
								else
								{
									continue;
								}
							}
							else
							{
								// This is the same splice and the same follow-up actions as the
								// permission path above, with no node required.
								String newMessage="";Boolean bol2 = false;
								for(int i=0;i < msgg.length();i++)
								{
									if(i >= baslangic && i <= son && bol2 == false){newMessage += dogru;bol2=true;}
									else
									{
										if(!(i>= baslangic && i<= son))
											newMessage += msgg.charAt(i);
									}
								}
								e.setMessage(newMessage);
								if(plugin.getConfig().getBoolean("chat_options.word_replacer.other_options.message_status"))
								{
									plugin.send(plugin.getConfig().getString("chat_options.word_replacer.other_options.message").replace("{ORIGINAL_WORD}",entry).replace("{WORD}",plugin.getConfig().getString("chat_options.word_replacer.words."+entry+".replace")).replace("{PREFIX}",prefix),p);
								}
								if(plugin.getConfig().getBoolean("chat_options.word_replacer.other_options.sound_status"))
								{
									word.playSound(plugin.getConfig().getString("chat_options.word_replacer.other_options.sound"),p);
								}
								ArrayList<String> c_cmds = (ArrayList<String>)plugin.getConfig().getStringList("chat_options.word_replacer.other_options.console_commands");
								ArrayList<String> p_cmds = (ArrayList<String>)plugin.getConfig().getStringList("chat_options.word_replacer.other_options.player_commands");
								for(String cmd : c_cmds)
								{
									dispatch(plugin.getServer().getConsoleSender(),
											cmd.replace("{PLAYER_UUID}", p.getUniqueId().toString())
											.replace("{PLAYER}", p.getName().toString()));
								}
								for(String cmd : p_cmds)
								{
									dispatch(p,
											cmd.replace("{PLAYER_UUID}", p.getUniqueId().toString())
											.replace("{PLAYER}", p.getName().toString()));
								}
							}
						}
					}
				}
				}
			}
			// Each character of the lowercased message must appear in word.getSpecial2(). The
			// first one that does not appear cancels the event. For example, if that list held
			// only the letters a to z, "ok!" would stop at '!', and {CHAR} would be "!".
			for(int i=0;i< e.getMessage().length();i++)
			{
				// The lowercase copy is rebuilt on every pass, so charAt(i) always indexes the
				// current message.
				String message = e.getMessage().toLowerCase();
				if(!word.getSpecial2().contains(message.charAt(i)+"") && !p.hasPermission("areamessage.bypass.special2") && !p.hasPermission("areamessage.bypass.*") && !p.hasPermission("areamessage.*") && !p.isOp())
				{
					e.setCancelled(true);
	    			String msg = plugin.getConfig().getString("chat_options.word_blocker.special2_options.message");
	    			if(plugin.getConfig().getBoolean("chat_options.word_blocker.special2_options.sound_status"))
	    			{
	    				// The configured sound name must be a Sound constant name, because valueOf
	    				// takes it as is. The sound plays at volume 5 and pitch 5.
	    				p.playSound(p.getLocation(), Sound.valueOf(plugin.getConfig().getString("chat_options.word_blocker.special2_options.sound")), 5, 5);
	    			}
	    			plugin.send(msg.replace("{PREFIX}", word.getPrefix()).replace("{CHAR}", message.charAt(i)+"").replace("{PLAYER}",p.getName().toString()).replace("{PLAYER_UUID}",p.getUniqueId().toString()), p);
	    			ArrayList<String> curse_cmd = (ArrayList<String>) plugin.getConfig().getStringList("chat_options.word_blocker.special2_options.console_commands");
    				ArrayList<String> curse_pcmd = (ArrayList<String>) plugin.getConfig().getStringList("chat_options.word_blocker.special2_options.player_commands");
    				for(String entry : curse_cmd)
    				{
		        	dispatch(Bukkit.getConsoleSender(),
		        			entry.replace("{PLAYER_UUID}", p.getUniqueId().toString()).replace("{PLAYER}", p.getName().toString()));
    				}
    				for(String entry : curse_pcmd)
    				{
		        	dispatch(e.getPlayer(),
		        			entry.replace("{PLAYER_UUID}", p.getUniqueId().toString()).replace("{PLAYER}", p.getName().toString()));
    				}
	    			// Returning after the first bad character means one notice and one set of
	    			// commands per message.
	    			return;
				}
			}
			
			if(plugin.getConfig().getBoolean("chat_options.chat_convert_english_charters"))
			{
				e.setMessage(ChatWord.convertTurkish(e.getMessage()));
			}
			// The first character is taken after the Turkish conversion but before autoSpaces,
			// autoReplacer and capsBlocker. The broadcast stage compares this saved value. An
			// empty message gives char 0, which only matches a first_character made of that same
			// character.
			char first = e.getMessage().isEmpty() ? 0 : e.getMessage().charAt(0);
			
			if(plugin.getConfig().getBoolean("chat_options.word_blocker.auto_spaces") && !p.hasPermission("areamessage.autospaces") && !p.hasPermission("areamessage.*") && !p.isOp())
			{
				e.setMessage(ChatWord.autoSpaces(e.getMessage()));
			}
			if(plugin.getConfig().getBoolean("chat_options.word_blocker.auto_replacer") && !p.hasPermission("areamessage.autoreplacer") && !p.hasPermission("areamessage.*") && !p.isOp())
			{
				 e.setMessage(ChatWord.autoReplacer(e.getMessage()));
			}
			if(plugin.getConfig().getBoolean("chat_options.word_blocker.caps_blocker") && !p.hasPermission("areamessage.caps") && !p.hasPermission("areamessage.*") && !p.isOp())
			{
				 // capsBlocker receives an already lowercased message.
				 e.setMessage(ChatWord.capsBlocker(e.getMessage().toLowerCase()));
			}
    		// The curse list is checked first, then any_word, then advertising. The first hit
    		// cancels the event, runs that list's sound, message and commands, and returns.
    		if(plugin.getConfig().getBoolean("chat_options.word_blocker.status"))
    		{
    			for(String curse : word.getCurse())
    			{
    				if (word.containsCurse(e.getMessage(), curse) && !e.getPlayer().hasPermission("areamessage.bypass.curse") && !e.getPlayer().hasPermission("areamessage.bypass.*") && !e.getPlayer().hasPermission("areamessage.*") && !e.getPlayer().isOp())
    				{
    					e.setCancelled(true);
    					if(plugin.getConfig().getBoolean("chat_options.word_blocker.curse.sound_status"))
    					{
    						word.playSound(word.getCurseSound(),p);
    					}
    					String msg = word.getCurseMessage().replace("{PREFIX}", word.getPrefix()).replace("{WORD}", curse).replace("{PLAYER}", p.getName().toString());
    					plugin.send(msg, p);
    					ArrayList<String> curse_cmd = (ArrayList<String>) plugin.getConfig().getStringList("chat_options.word_blocker.curse.console_commands");
    					ArrayList<String> curse_pcmd = (ArrayList<String>) plugin.getConfig().getStringList("chat_options.word_blocker.curse.player_commands");
    					for(String entry : curse_cmd)
    					{
				        	dispatch(Bukkit.getConsoleSender(),
				        			entry.replace("{PLAYER_UUID}", p.getUniqueId().toString()).replace("{PLAYER}", p.getName().toString()));
    					}
    					for(String entry : curse_pcmd)
    					{
				        	dispatch(e.getPlayer(),
				        			entry.replace("{PLAYER_UUID}", p.getUniqueId().toString()).replace("{PLAYER}", p.getName().toString()));
    					}
    					return;
    				}
    			}
    			for(String curse : word.getAnyWord())
    			{
    				if (word.containsAnyWord(e.getMessage(), curse) && !e.getPlayer().hasPermission("areamessage.bypass.any_word") && !e.getPlayer().hasPermission("areamessage.bypass.*") && !e.getPlayer().hasPermission("areamessage.*") && !e.getPlayer().isOp())
    				{
    					e.setCancelled(true);
    					if(plugin.getConfig().getBoolean("chat_options.word_blocker.any_word.sound_status"))
    					{
    						word.playSound(word.getAnyWordSound(),p);
    					}
    					String msg = word.getAnyWordMessage().replace("{PREFIX}", word.getPrefix()).replace("{WORD}", curse).replace("{PLAYER}", p.getName().toString());
    					plugin.send(msg, p);
    					ArrayList<String> adv_cmd = (ArrayList<String>) plugin.getConfig().getStringList("chat_options.word_blocker.any_word.console_commands");
    					ArrayList<String> adv_pcmd = (ArrayList<String>) plugin.getConfig().getStringList("chat_options.word_blocker.any_word.player_commands");
    					for(String entry : adv_cmd)
    					{
				        	dispatch(Bukkit.getConsoleSender(),
				        			entry.replace("{PLAYER_UUID}", p.getUniqueId().toString()).replace("{PLAYER}", p.getName().toString()));
    					}
    					for(String entry : adv_pcmd)
    					{
				        	dispatch(e.getPlayer(),
				        			entry.replace("{PLAYER_UUID}", p.getUniqueId().toString()).replace("{PLAYER}", p.getName().toString()));
    					}
    					return;
    				}
    			}
    			for(String curse : word.getAdvertising())
    			{
    				if (word.containsAdvertising(e.getMessage(), curse) && !e.getPlayer().hasPermission("areamessage.bypass.advertising") && !e.getPlayer().hasPermission("areamessage.bypass.*") && !e.getPlayer().hasPermission("areamessage.*") && !e.getPlayer().isOp())
    				{
    					e.setCancelled(true);
    					if(plugin.getConfig().getBoolean("chat_options.word_blocker.advertising.sound_status"))
    					{
    						word.playSound(word.getAdvertisingSound(),p);
    					}
    					String msg = word.getAdvertisingMessage().replace("{PREFIX}", word.getPrefix()).replace("{WORD}", curse).replace("{PLAYER}", p.getName().toString());
    					plugin.send(msg, p);
    					ArrayList<String> adv_cmd = (ArrayList<String>) plugin.getConfig().getStringList("chat_options.word_blocker.advertising.console_commands");
    					ArrayList<String> adv_pcmd = (ArrayList<String>) plugin.getConfig().getStringList("chat_options.word_blocker.advertising.player_commands");
    					for(String entry : adv_cmd)
    					{
				        	dispatch(Bukkit.getConsoleSender(),
				        			entry.replace("{PLAYER_UUID}", p.getUniqueId().toString()).replace("{PLAYER}", p.getName().toString()));
    					}
    					for(String entry : adv_pcmd)
    					{
				        	dispatch(e.getPlayer(),
				        			entry.replace("{PLAYER_UUID}", p.getUniqueId().toString()).replace("{PLAYER}", p.getName().toString()));
    					}
    					return;
    				}
    			}
    		}
    		// A false result from ChatSpam.addMessage is treated as spam. Players who bypass are
    		// still recorded, so their messages still count.
    		if(plugin.getConfig().getBoolean("chat_options.chat_spam_protection"))
    		{
    			if(plugin.getConfig().getBoolean("chat_options.spam_bypass_permission"))
    			{
    				if(p.hasPermission("areamessage.bypass.spam") || p.hasPermission("areamessage.bypass.*") || p.hasPermission("areamessage.*") || p.isOp())
    				{
    					ChatSpam.addMessage(p, e.getMessage());
    				}
    				else
    				{
    					// A player who is already in cooldown is not reported as a spammer here.
    					// Their message goes on to the cooldown stage instead.
    					if(!ChatSpam.addMessage(p, e.getMessage()) && !ChatCooldown.containsPlayer(p))
    					{
    						String msg = plugin.getConfig().getString("chat_options.spam_message").replace("{PLAYER}", p.getName().toString()).replace("{PREFIX}", plugin.getConfig().getString("chat_options.prefix"));
    						plugin.send(msg, p);
    						e.setCancelled(true);
    						if(plugin.getConfig().getBoolean("chat_options.authorized_message_to_console"))
    						{
    							// The console copy of the notice uses CONSOLE for {PLAYER}.
    							String msgg = plugin.getConfig().getString("chat_options.authorized_message").replace("{SPAM_PLAYER}", p.getName().toString()).replace("{PLAYER}", "CONSOLE").replace("{PREFIX}", plugin.getConfig().getString("chat_options.prefix"));
    							plugin.sendConsole(msgg);
    						}
    						// Only the first authorized or op player is notified
    						for(Player onlinePlayer : plugin.getServer().getOnlinePlayers())
    						{
    							if(plugin.getConfig().getBoolean("chat_options.authorized_permission") && onlinePlayer.hasPermission("areamessage.authorized"))
    							{
    								String msgg = plugin.getConfig().getString("chat_options.authorized_message").replace("{SPAM_PLAYER}", p.getName().toString()).replace("{PLAYER}", onlinePlayer.getName().toString()).replace("{PREFIX}", plugin.getConfig().getString("chat_options.prefix"));
    								plugin.send(msgg, onlinePlayer);
    								return;
    							}
    							if(onlinePlayer.isOp())
    							{
    								String msgg = plugin.getConfig().getString("chat_options.authorized_message").replace("{SPAM_PLAYER}", p.getName().toString()).replace("{PLAYER}", onlinePlayer.getName().toString()).replace("{PREFIX}", plugin.getConfig().getString("chat_options.prefix"));
    								plugin.send(msgg, onlinePlayer);
    								return;
    							}
    						}
    						// Returns even when no one was notified, so the cancelled message
    						// stops here.
    						return;
    					}
    					// A message that passed the check is handed to addMessage a second time
    					// here.
    					ChatSpam.addMessage(p, e.getMessage());
    				}
    			}
    			else
    			{
    				// With spam_bypass_permission off, only op status exempts a player.
    				if(p.isOp())
    				{
    					ChatSpam.addMessage(p,e.getMessage());
    				}
    				else
    				{
    					if(!ChatSpam.addMessage(p,e.getMessage()))
    					{
    						String msg = plugin.getConfig().getString("chat_options.spam_message");
    						msg = msg.replace("{PLAYER}", p.getName().toString());
    						msg = msg.replace("{PREFIX}", plugin.getConfig().getString("chat_options.prefix"));
    						plugin.send(msg, p);
    						e.setCancelled(true);
    						for(Player onlinePlayer : plugin.getServer().getOnlinePlayers())
    						{
    							// The spammer is left out even when they hold the authorized node
    							// or are op.
    							if(plugin.getConfig().getBoolean("chat_options.authorized_permission") && onlinePlayer.hasPermission("areamessage.authorized") && onlinePlayer != p)
    							{
    								String msgg = plugin.getConfig().getString("chat_options.authorized_message");
    								msgg = msgg.replace("{PREFIX}", plugin.getConfig().getString("chat_options.prefix"));
    								msgg = msgg.replace("{PLAYER}", onlinePlayer.getName().toString());
    								msgg = msgg.replace("{SPAM_PLAYER}", p.getName().toString());
    								plugin.send(msgg, onlinePlayer);
    								return;
    							}
    							if(onlinePlayer.isOp() && onlinePlayer != p)
    							{
    								String msgg = plugin.getConfig().getString("chat_options.authorized_message");
    								msgg = msgg.replace("{PREFIX}", plugin.getConfig().getString("chat_options.prefix"));
    								msgg = msgg.replace("{PLAYER}", onlinePlayer.getName().toString());
    								msgg = msgg.replace("{SPAM_PLAYER}", p.getName().toString());
    								plugin.send(msgg, onlinePlayer);
    								return;
    							}
    						}
    						
    					}
    					else
    					{
    						ChatSpam.addMessage(p,e.getMessage());
    					}
    				}
    			}
    		}
    		// containsPlayer means the player is still cooling down. Otherwise addPlayer starts a
    		// new cooldown, so each message that passes restarts the wait.
    		if(plugin.getConfig().getBoolean("chat_options.chat_cooldown"))
    		{
    			if(plugin.getConfig().getBoolean("chat_options.cooldown_bypass_permission"))
    			{
    				if(p.hasPermission("areamessage.bypass.cooldown") || p.hasPermission("areamessage.bypass.*") || p.hasPermission("areamessage.*") || p.isOp())
    				{
    					
    				}
    				else
    				{
    					if(ChatCooldown.containsPlayer(p))
        				{
        					e.setCancelled(true);
        					String msg = plugin.getConfig().getString("chat_options.cooldown_message").replace("{PLAYER}", p.getName().toString()).replace("{TIME}", ChatCooldown.getCooldown(p)+"").replace("{PREFIX}", plugin.getConfig().getString("chat_options.prefix"));
        					// Setting cooldown_message to an empty string cancels the message
        					// without sending any notice.
        					if(!msg.equals(""))plugin.send(msg, p);
    						return;
        				}
    					else
    					{
    						ChatCooldown.addPlayer(p);
    					}
    				}
    			}
    			else
    			{
    				// With cooldown_bypass_permission off, only ops skip the cooldown.
    				if(!p.isOp())
    				{
    					if(ChatCooldown.containsPlayer(p))
    					{
        					e.setCancelled(true);
        					String msg = plugin.getConfig().getString("chat_options.cooldown_message").replace("{PLAYER}", p.getName().toString()).replace("{TIME}", ChatCooldown.getCooldown(p)+"").replace("{PREFIX}", plugin.getConfig().getString("chat_options.prefix"));
        					if(!msg.equals(""))plugin.send(msg, p);
    						return;
    					}
    					else
    					{
    						ChatCooldown.addPlayer(p);
    					}
    				}
    			}
    		}
    		if(plugin.getConfig().getBoolean("auto_messages.chat_mute_after_message"))
    		{
    			// Applies while broadcast.getChat() is false and the player's UUID is in
    			// broadcast.engellenecekler. Players outside that set chat normally.
    			if(!broadcast.getChat() && broadcast.engellenecekler.contains(p.getUniqueId()))
    			{
    				if(p.hasPermission("areamessage.bypass.aftermessage") || p.hasPermission("areamessage.bypass.*") || p.hasPermission("areamessage.*") || p.isOp())
    				{
    					
    				}
    				else
    				{
    					e.setCancelled(true);
    					String msg = plugin.getConfig().getString("auto_messages.mute_message").replace("{PREFIX}", plugin.getConfig().getString("auto_messages.prefix")).replace("{PLAYER}", p.getName().toString());
	    				if(!msg.equals(""))plugin.send(msg, p);
    					return;
    				}
    			}
    		}
    		// For example, with first_character "!" the message "!hello" becomes "hello", and the
    		// format's %1$s becomes the coloured prefix followed by %1$s. The prefix then shows
    		// before the sender's name.
    		if(plugin.getConfig().getBoolean("broadcast.broadcast_status"))
    		{
    			String br_prefix = plugin.color(plugin.getConfig().getString("broadcast.prefix"));
				if(String.valueOf(first).equals(plugin.getConfig().getString("broadcast.first_character")))
				{
					// With permission_status off, anyone can use the broadcast character. With it
					// on, the prefix and the trimming are only applied for the broadcast node,
					// areamessage.*, or op.
					if(!plugin.getConfig().getBoolean("broadcast.permission_status"))
					{
			    		String yolla = "";
						// Starting at index 1 drops the first character of the current message.
						for(int i=1;i<e.getMessage().length();i++)
			    		{
			    			yolla+=e.getMessage().charAt(i);
			    		}
						e.setMessage(yolla);
						// The broadcast prefix is put in front of the name in this line's format.
						e.setFormat(e.getFormat().replace("%1$s", br_prefix+"%1$s"));
					}
					else
					{
						if(p.hasPermission("areamessage.broadcast") || p.hasPermission("areamessage.*") || p.isOp())
						{
				    		String yolla = "";
							for(int i=1;i<e.getMessage().length();i++)
				    		{
				    			yolla+=e.getMessage().charAt(i);
				    		}
							e.setMessage(yolla);
							e.setFormat(e.getFormat().replace("%1$s", br_prefix+"%1$s"));
						}
					}
				}
    		}
    		// The chat format is filled in by hand and split around the first [item]. The event is
    		// cancelled and the parts go to plugin.itemMessage. For example, "<%1$s> %2$s" with
    		// name Alex and message "look [item] here" gives deger1=12 and deger2=18, firstPart
    		// "<Alex> look " and lastPart " here".
    		if(e.getMessage().contains("[item]"))
    		{
				String msg = e.getMessage();
				String name = e.getPlayer().getDisplayName().toString();
				String format = e.getFormat();
				format = format.replace("%1$s",name).replace("%2$s",msg);
				int deger1 = format.indexOf("[item]");
				// 6 is the length of "[item]", so deger2 is the index just past the tag.
				int deger2 = deger1 + 6;
				String firstPart = getFirstCharters(format, deger1);
				String lastPart = getLastCharters(format, deger2);
				e.setCancelled(true);
				// The first element of the list built from the held item goes to write on its own,
				// and the whole list goes through getLoresWithTranslate.
				ArrayList<String> list = item.getList(e.getPlayer().getItemInHand());
				plugin.itemMessage.write(firstPart, list.get(0), item.getLoresWithTranslate(list), lastPart);
    		}
		}
		else
		{
			// A locked chat cancels the message, and every line of the language file's lock notice
			// is sent to the sender.
			e.setCancelled(true);
			for(String entry : plugin.getLang().getStringList("commands_message.chat_is_lock.messages"))
			{
				plugin.send(entry.replace("{PLAYER}",p.getName().toString()).replace("{PLAYER_UUID}", p.getUniqueId().toString()),p);
			}
			if(plugin.getLang().getBoolean("commands_message.chat_is_lock.sound_status"))
			{
				// With sound_all set, every online player hears the lock sound, not only the
				// sender.
				if(plugin.getLang().getBoolean("commands_message.chat_is_lock.sound_all"))
				{
					for(Player pl : plugin.getServer().getOnlinePlayers())
					{
						word.playSound(plugin.getLang().getString("commands_message.chat_is_lock.sound"),pl);
					}
				}
				else
				{
					word.playSound(plugin.getLang().getString("commands_message.chat_is_lock.sound"),p);
				}
			}
			return;
		}
	}
	
	/**
	 * Chat events come off the server's main thread, where commands must run: the command is
	 * handed to the scheduler, which runs it on the main thread at the next tick.
	 */
	public void dispatch(final CommandSender sender, final String command)
	{
		// The sender and command are final so that the anonymous Runnable can capture them.
		Bukkit.getScheduler().runTask(plugin, new Runnable()
		{
			@Override
			public void run()
			{
				Bukkit.dispatchCommand(sender, command);
			}
		});
	}
	
	/**
	 * Returns the first length characters, the same text as substring(0, length). length must be
	 * between 0 and msg.length(), or charAt throws StringIndexOutOfBoundsException.
	 */
	public String getFirstCharters(String msg,int length)
	{
		String msg2="";
		for(int i=0;i<length;i++)
		{
			msg2+=msg.charAt(i);
		}
		return msg2;
	}
	
	/**
	 * Returns the text from index length to the end. A length at or past msg.length() returns an
	 * empty string, and a negative length makes charAt throw.
	 */
	public String getLastCharters(String msg,int length)
	{
		String msg2="";
		for(int i=length;i<msg.length();i++)
		{
			msg2+=msg.charAt(i);
		}
		return msg2;
	}
}
