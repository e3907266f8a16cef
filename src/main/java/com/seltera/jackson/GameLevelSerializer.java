/*
 * Writes a GameLevel as one JSON object with six numeric fields: levelNum, size, score, time,
 * moves and cancelScore. GameLevelDeserializer reads values by position, so changing this order or
 * adding a field would break it.
 */
package com.seltera.jackson;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.seltera.GameLevel;

import java.io.IOException;

public class GameLevelSerializer extends JsonSerializer<GameLevel> {
    @Override
    public void serialize(GameLevel value, JsonGenerator jgen, SerializerProvider provider) throws IOException {

        jgen.writeStartObject();
        jgen.writeFieldName("levelNum");
        jgen.writeNumber(value.getLevelNum());
        jgen.writeFieldName("size");
        jgen.writeNumber(value.getSize());
        jgen.writeFieldName("score");
        jgen.writeNumber(value.getScore());
        jgen.writeFieldName("time");
        jgen.writeNumber(value.getTime());
        jgen.writeFieldName("moves");
        jgen.writeNumber(value.getMoves());
        jgen.writeFieldName("cancelScore");
        jgen.writeNumber(value.getCancelScore());

        jgen.writeEndObject();
    }
}
