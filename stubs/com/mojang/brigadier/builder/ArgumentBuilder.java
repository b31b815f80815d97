// Stand-in for Brigadier's builders and nodes: one class serves literals and arguments alike.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ArgumentBuilder<S> {
    private final String name;
    /** Null for a literal, which matches only its own name. */
    private final ArgumentType<?> type;
    private final List<ArgumentBuilder<S>> children = new ArrayList<>();
    private Command<S> command;

    public ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) {
        children.add(child);
        return this;
    }

    public ArgumentBuilder<S> executes(Command<S> command) {
        this.command = command;
        return this;
    }

    public Command<S> getCommand() {
        return command;
    }

    /**
     * The child that takes the word: a literal of that name first, else the first argument, whose
     * parsed value goes into arguments under its name.
     */
    public ArgumentBuilder<S> child(String word, Map<String, Object> arguments) throws CommandSyntaxException {
        for (ArgumentBuilder<S> c : children) {
            if (c.type == null && c.name.equals(word)) return c;
        }
        for (ArgumentBuilder<S> c : children) {
            if (c.type != null) {
                arguments.put(c.name, c.type.parse(word));
                return c;
            }
        }
        throw new CommandSyntaxException("Unknown command: " + word);
    }
}
