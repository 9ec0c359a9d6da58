package com.ixsatra.mt.common.utils;

import com.ixsatra.mt.arch.mvvm.event.EventKeyFactory;

/**
 * Event bus keys; each one is built once by {@link EventKeyFactory}, some of them with a "ui" or "chat" tag.
 */
public class EventKeys {

    /**
     * These fields are assigned in declaration order when the class is first initialized. That
     * happens on the first read of any one of them, so all 250 build calls run together at that
     * moment. The JVM runs class initialization once and under a lock, so every thread that reads
     * a field afterwards sees the value the factory returned. A read made during initialization
     * itself, from code that build calls, would still see null for fields not yet assigned.
     */
    public static final String uiKey1 = EventKeyFactory.build("ui");

    /**
     * Each value comes from a method call, so none of these fields is a compile-time constant.
     * They cannot be used as case labels in a String switch or as annotation attribute values.
     * Other classes read the field at run time instead of holding a copy fixed when they were
     * compiled.
     */
    public static final String uiKey2 = EventKeyFactory.build("ui");

    /**
     * The factory receives only the tag, never the field name, so a key cannot come from its name.
     * Adding, removing or moving a declaration changes the place in the call sequence of every
     * field below it.
     */
    public static final String uiKey3 = EventKeyFactory.build("ui");

    public static final String uiKey4 = EventKeyFactory.build("ui");

    public static final String uiKey5 = EventKeyFactory.build("ui");

    public static final String uiKey6 = EventKeyFactory.build("ui");

    public static final String uiKey7 = EventKeyFactory.build("ui");

    /**
     * The name prefix always matches the argument in this class: keyN calls build() with no tag,
     * uiKeyN passes "ui" and chatKeyN passes "chat". Keep them matched when adding a field, since
     * callers can only tell the tag from the name.
     */
    public static final String key8 = EventKeyFactory.build();

    public static final String key9 = EventKeyFactory.build();

    public static final String key10 = EventKeyFactory.build();

    public static final String uiKey11 = EventKeyFactory.build("ui");

    public static final String uiKey12 = EventKeyFactory.build("ui");

    public static final String uiKey13 = EventKeyFactory.build("ui");

    public static final String uiKey14 = EventKeyFactory.build("ui");

    public static final String uiKey15 = EventKeyFactory.build("ui");

    public static final String uiKey16 = EventKeyFactory.build("ui");

    public static final String uiKey17 = EventKeyFactory.build("ui");

    public static final String uiKey18 = EventKeyFactory.build("ui");

    public static final String uiKey19 = EventKeyFactory.build("ui");

    public static final String uiKey20 = EventKeyFactory.build("ui");

    public static final String uiKey21 = EventKeyFactory.build("ui");

    /**
     * These four are the only chat-tagged keys, declared between uiKey21 and uiKey26. Every "chat"
     * and "ui" argument is a string literal, so all uses of the same tag pass one interned String
     * instance.
     */
    public static final String chatKey22 = EventKeyFactory.build("chat");

    public static final String chatKey23 = EventKeyFactory.build("chat");

    public static final String chatKey24 = EventKeyFactory.build("chat");

    public static final String chatKey25 = EventKeyFactory.build("chat");

    public static final String uiKey26 = EventKeyFactory.build("ui");

    public static final String uiKey27 = EventKeyFactory.build("ui");

    public static final String uiKey28 = EventKeyFactory.build("ui");

    public static final String uiKey29 = EventKeyFactory.build("ui");

    public static final String uiKey30 = EventKeyFactory.build("ui");

    public static final String uiKey31 = EventKeyFactory.build("ui");

    public static final String uiKey32 = EventKeyFactory.build("ui");

    public static final String uiKey33 = EventKeyFactory.build("ui");

    public static final String uiKey34 = EventKeyFactory.build("ui");

    public static final String uiKey35 = EventKeyFactory.build("ui");

    public static final String uiKey36 = EventKeyFactory.build("ui");

    public static final String uiKey37 = EventKeyFactory.build("ui");

    public static final String uiKey38 = EventKeyFactory.build("ui");

    public static final String uiKey39 = EventKeyFactory.build("ui");

    public static final String uiKey40 = EventKeyFactory.build("ui");

    public static final String uiKey41 = EventKeyFactory.build("ui");

    /**
     * Tagged and untagged fields share one numbering, 1 to 250, with no gaps or repeats. A field's
     * number is its position in the declaration order, not a count within its tag.
     */
    public static final String key42 = EventKeyFactory.build();

    public static final String key43 = EventKeyFactory.build();

    public static final String key44 = EventKeyFactory.build();

    public static final String key45 = EventKeyFactory.build();

    public static final String key46 = EventKeyFactory.build();

    public static final String key47 = EventKeyFactory.build();

    public static final String key48 = EventKeyFactory.build();

    public static final String key49 = EventKeyFactory.build();

    public static final String key50 = EventKeyFactory.build();

    public static final String key51 = EventKeyFactory.build();

    public static final String key52 = EventKeyFactory.build();

    public static final String key53 = EventKeyFactory.build();

    public static final String key54 = EventKeyFactory.build();

    public static final String key55 = EventKeyFactory.build();

    public static final String key56 = EventKeyFactory.build();

    public static final String key57 = EventKeyFactory.build();

    public static final String key58 = EventKeyFactory.build();

    public static final String uiKey59 = EventKeyFactory.build("ui");

    public static final String uiKey60 = EventKeyFactory.build("ui");

    public static final String uiKey61 = EventKeyFactory.build("ui");

    public static final String uiKey62 = EventKeyFactory.build("ui");

    public static final String uiKey63 = EventKeyFactory.build("ui");

    public static final String key64 = EventKeyFactory.build();

    public static final String key65 = EventKeyFactory.build();

    public static final String key66 = EventKeyFactory.build();

    public static final String key67 = EventKeyFactory.build();

    public static final String key68 = EventKeyFactory.build();

    public static final String key69 = EventKeyFactory.build();

    public static final String key70 = EventKeyFactory.build();

    public static final String uiKey71 = EventKeyFactory.build("ui");

    public static final String uiKey72 = EventKeyFactory.build("ui");

    public static final String uiKey73 = EventKeyFactory.build("ui");

    public static final String uiKey74 = EventKeyFactory.build("ui");

    public static final String uiKey75 = EventKeyFactory.build("ui");

    public static final String uiKey76 = EventKeyFactory.build("ui");

    public static final String key77 = EventKeyFactory.build();

    public static final String key78 = EventKeyFactory.build();

    public static final String key79 = EventKeyFactory.build();

    public static final String key80 = EventKeyFactory.build();

    public static final String key81 = EventKeyFactory.build();

    public static final String uiKey82 = EventKeyFactory.build("ui");

    public static final String uiKey83 = EventKeyFactory.build("ui");

    public static final String key84 = EventKeyFactory.build();

    public static final String key85 = EventKeyFactory.build();

    public static final String key86 = EventKeyFactory.build();

    public static final String key87 = EventKeyFactory.build();

    public static final String key88 = EventKeyFactory.build();

    public static final String key89 = EventKeyFactory.build();

    public static final String key90 = EventKeyFactory.build();

    public static final String key91 = EventKeyFactory.build();

    public static final String key92 = EventKeyFactory.build();

    public static final String key93 = EventKeyFactory.build();

    public static final String key94 = EventKeyFactory.build();

    public static final String key95 = EventKeyFactory.build();

    public static final String key96 = EventKeyFactory.build();

    public static final String uiKey97 = EventKeyFactory.build("ui");

    public static final String key98 = EventKeyFactory.build();

    public static final String key99 = EventKeyFactory.build();

    public static final String key100 = EventKeyFactory.build();

    public static final String key101 = EventKeyFactory.build();

    public static final String key102 = EventKeyFactory.build();

    public static final String key103 = EventKeyFactory.build();

    public static final String key104 = EventKeyFactory.build();

    public static final String key105 = EventKeyFactory.build();

    public static final String key106 = EventKeyFactory.build();

    public static final String key107 = EventKeyFactory.build();

    public static final String uiKey108 = EventKeyFactory.build("ui");

    public static final String uiKey109 = EventKeyFactory.build("ui");

    public static final String uiKey110 = EventKeyFactory.build("ui");

    public static final String uiKey111 = EventKeyFactory.build("ui");

    public static final String uiKey112 = EventKeyFactory.build("ui");

    public static final String uiKey113 = EventKeyFactory.build("ui");

    public static final String uiKey114 = EventKeyFactory.build("ui");

    public static final String uiKey115 = EventKeyFactory.build("ui");

    public static final String key116 = EventKeyFactory.build();

    public static final String key117 = EventKeyFactory.build();

    public static final String key118 = EventKeyFactory.build();

    public static final String key119 = EventKeyFactory.build();

    public static final String uiKey120 = EventKeyFactory.build("ui");

    public static final String uiKey121 = EventKeyFactory.build("ui");

    public static final String key122 = EventKeyFactory.build();

    public static final String key123 = EventKeyFactory.build();

    public static final String key124 = EventKeyFactory.build();

    public static final String key125 = EventKeyFactory.build();

    public static final String key126 = EventKeyFactory.build();

    public static final String key127 = EventKeyFactory.build();

    public static final String key128 = EventKeyFactory.build();

    public static final String key129 = EventKeyFactory.build();

    public static final String key130 = EventKeyFactory.build();

    public static final String key131 = EventKeyFactory.build();

    public static final String key132 = EventKeyFactory.build();

    public static final String key133 = EventKeyFactory.build();

    public static final String key134 = EventKeyFactory.build();

    public static final String key135 = EventKeyFactory.build();

    public static final String key136 = EventKeyFactory.build();

    public static final String key137 = EventKeyFactory.build();

    public static final String key138 = EventKeyFactory.build();

    public static final String key139 = EventKeyFactory.build();

    public static final String key140 = EventKeyFactory.build();

    public static final String key141 = EventKeyFactory.build();

    public static final String key142 = EventKeyFactory.build();

    public static final String key143 = EventKeyFactory.build();

    public static final String key144 = EventKeyFactory.build();

    public static final String key145 = EventKeyFactory.build();

    public static final String key146 = EventKeyFactory.build();

    public static final String key147 = EventKeyFactory.build();

    public static final String key148 = EventKeyFactory.build();

    public static final String key149 = EventKeyFactory.build();

    public static final String key150 = EventKeyFactory.build();

    public static final String key151 = EventKeyFactory.build();

    public static final String key152 = EventKeyFactory.build();

    public static final String key153 = EventKeyFactory.build();

    public static final String key154 = EventKeyFactory.build();

    public static final String key155 = EventKeyFactory.build();

    public static final String key156 = EventKeyFactory.build();

    public static final String key157 = EventKeyFactory.build();

    public static final String key158 = EventKeyFactory.build();

    public static final String key159 = EventKeyFactory.build();

    public static final String key160 = EventKeyFactory.build();

    public static final String key161 = EventKeyFactory.build();

    public static final String key162 = EventKeyFactory.build();

    public static final String key163 = EventKeyFactory.build();

    public static final String key164 = EventKeyFactory.build();

    public static final String key165 = EventKeyFactory.build();

    public static final String key166 = EventKeyFactory.build();

    public static final String key167 = EventKeyFactory.build();

    public static final String key168 = EventKeyFactory.build();

    public static final String key169 = EventKeyFactory.build();

    public static final String key170 = EventKeyFactory.build();

    public static final String key171 = EventKeyFactory.build();

    public static final String key172 = EventKeyFactory.build();

    public static final String key173 = EventKeyFactory.build();

    public static final String key174 = EventKeyFactory.build();

    public static final String key175 = EventKeyFactory.build();

    public static final String key176 = EventKeyFactory.build();

    public static final String key177 = EventKeyFactory.build();

    public static final String key178 = EventKeyFactory.build();

    public static final String key179 = EventKeyFactory.build();

    public static final String key180 = EventKeyFactory.build();

    public static final String key181 = EventKeyFactory.build();

    public static final String key182 = EventKeyFactory.build();

    public static final String key183 = EventKeyFactory.build();

    public static final String key184 = EventKeyFactory.build();

    public static final String key185 = EventKeyFactory.build();

    public static final String key186 = EventKeyFactory.build();

    public static final String key187 = EventKeyFactory.build();

    public static final String key188 = EventKeyFactory.build();

    public static final String key189 = EventKeyFactory.build();

    public static final String key190 = EventKeyFactory.build();

    public static final String key191 = EventKeyFactory.build();

    public static final String key192 = EventKeyFactory.build();

    public static final String key193 = EventKeyFactory.build();

    public static final String key194 = EventKeyFactory.build();

    public static final String key195 = EventKeyFactory.build();

    public static final String key196 = EventKeyFactory.build();

    public static final String key197 = EventKeyFactory.build();

    public static final String key198 = EventKeyFactory.build();

    public static final String key199 = EventKeyFactory.build();

    public static final String uiKey200 = EventKeyFactory.build("ui");

    public static final String uiKey201 = EventKeyFactory.build("ui");

    public static final String uiKey202 = EventKeyFactory.build("ui");

    public static final String uiKey203 = EventKeyFactory.build("ui");

    public static final String uiKey204 = EventKeyFactory.build("ui");

    public static final String uiKey205 = EventKeyFactory.build("ui");

    public static final String key206 = EventKeyFactory.build();

    public static final String key207 = EventKeyFactory.build();

    public static final String key208 = EventKeyFactory.build();

    public static final String key209 = EventKeyFactory.build();

    public static final String key210 = EventKeyFactory.build();

    public static final String key211 = EventKeyFactory.build();

    public static final String key212 = EventKeyFactory.build();

    public static final String key213 = EventKeyFactory.build();

    public static final String key214 = EventKeyFactory.build();

    public static final String key215 = EventKeyFactory.build();

    public static final String key216 = EventKeyFactory.build();

    public static final String key217 = EventKeyFactory.build();

    public static final String key218 = EventKeyFactory.build();

    public static final String key219 = EventKeyFactory.build();

    public static final String key220 = EventKeyFactory.build();

    public static final String key221 = EventKeyFactory.build();

    public static final String key222 = EventKeyFactory.build();

    public static final String key223 = EventKeyFactory.build();

    public static final String key224 = EventKeyFactory.build();

    public static final String key225 = EventKeyFactory.build();

    public static final String key226 = EventKeyFactory.build();

    public static final String key227 = EventKeyFactory.build();

    public static final String key228 = EventKeyFactory.build();

    public static final String key229 = EventKeyFactory.build();

    public static final String key230 = EventKeyFactory.build();

    public static final String key231 = EventKeyFactory.build();

    public static final String key232 = EventKeyFactory.build();

    public static final String key233 = EventKeyFactory.build();

    public static final String key234 = EventKeyFactory.build();

    public static final String key235 = EventKeyFactory.build();

    public static final String key236 = EventKeyFactory.build();

    public static final String key237 = EventKeyFactory.build();

    public static final String key238 = EventKeyFactory.build();

    public static final String key239 = EventKeyFactory.build();

    public static final String key240 = EventKeyFactory.build();

    public static final String key241 = EventKeyFactory.build();

    public static final String key242 = EventKeyFactory.build();

    public static final String key243 = EventKeyFactory.build();

    public static final String key244 = EventKeyFactory.build();

    public static final String key245 = EventKeyFactory.build();

    public static final String key246 = EventKeyFactory.build();

    public static final String key247 = EventKeyFactory.build();

    public static final String key248 = EventKeyFactory.build();

    public static final String key249 = EventKeyFactory.build();

    /**
     * This is the last of the shared numbering. A field appended below would be number 251
     * whatever its tag, and appending keeps the call order of every existing field unchanged.
     */
    public static final String key250 = EventKeyFactory.build();

}
