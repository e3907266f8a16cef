/*
 * Rebuilds a GameLevel from JSON using only its level number. It expects six fields in the order
 * GameLevelSerializer writes them, with levelNum first. For example, {"levelNum":3,...} gives
 * GameLevel.fromLevelNum(3).
 */
package com.seltera.jackson;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.seltera.GameLevel;

import java.io.IOException;

public class GameLevelDeserializer extends JsonDeserializer<GameLevel> {

    @Override
    public GameLevel deserialize(JsonParser parser, DeserializationContext ctxt) throws IOException {

        // The parser starts on START_OBJECT, and nextValue skips the field name to land on the
        // first value.
        parser.nextValue();
        final int levelNum = parser.getIntValue();

        // read past size, score, time, moves and cancelScore
        parser.nextValue();
        parser.getIntValue();

        parser.nextValue();
        parser.getIntValue();

        parser.nextValue();
        parser.getIntValue();

        parser.nextValue();
        parser.getIntValue();

        parser.nextValue();
        parser.getIntValue();

        // Moves onto END_OBJECT. Jackson expects a deserializer to leave the parser there, and
        // without this step the next field would be read wrongly.
        parser.nextToken();

        return GameLevel.fromLevelNum(levelNum);
    }
}
