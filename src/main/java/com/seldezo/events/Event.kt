/*
 * Base contract for events. Each event carries a handled flag that processing code can read and
 * set, a merge hook for folding another event into this one, and an integer type code. The
 * companion holds the known code values as compile-time constants, so callers can compare getType
 * results against named values instead of bare numbers.
 */
package com.seldezo.events

/**
 * Interface only: the handled flag's storage and the code that getType returns live in
 * implementations.
 */
interface Event {
    /**
     * Whoever processes the event may mark it handled.
     */
    fun isHandled(): Boolean

    /**
     * Paired with isHandled; passing false clears the flag again, so the contract does not make
     * marking one-way.
     */
    fun setHandled(handled: Boolean)

    /**
     * Takes any Event, not a specific subtype, so an implementation that needs subtype data has to
     * check or cast the other event itself. The interface does not say which side's values win
     * when both hold data.
     */
    fun merge(otherEvent: Event)

    /**
     * Integer code for the event. The companion below declares the known values, and nothing in
     * this interface ties a code to a particular subtype.
     */
    fun getType(): Int

    // Numeric event codes
    companion object {
        /**
         * Each constant's value equals the number in its name. The set is sparse: for example 3
         * and 5 are skipped, and so are 8 through 11. A code therefore cannot serve as an index
         * into a dense array or range. No two constants share a value, so branches on these codes
         * never overlap. A new code needs an unused number, because a repeated value would compile
         * but make the two names indistinguishable. Being const val, the values are inlined into
         * callers at compile time.
         */
        const val TYPE_0 = 0
        const val TYPE_1 = 1
        const val TYPE_2 = 2
        const val TYPE_4 = 4
        const val TYPE_6 = 6
        const val TYPE_7 = 7
        const val TYPE_12 = 12
        const val TYPE_15 = 15
        const val TYPE_19 = 19
        const val TYPE_20 = 20
        const val TYPE_21 = 21
        const val TYPE_22 = 22
        const val TYPE_23 = 23
        const val TYPE_24 = 24
        const val TYPE_25 = 25
        const val TYPE_26 = 26
        const val TYPE_27 = 27
        const val TYPE_28 = 28
        const val TYPE_33 = 33
        const val TYPE_35 = 35
        const val TYPE_37 = 37
        const val TYPE_39 = 39
        const val TYPE_41 = 41
        const val TYPE_42 = 42
        const val TYPE_43 = 43
        const val TYPE_44 = 44
        const val TYPE_45 = 45
        const val TYPE_46 = 46
        const val TYPE_47 = 47
        const val TYPE_48 = 48
        const val TYPE_49 = 49
        const val TYPE_50 = 50
        const val TYPE_51 = 51
        const val TYPE_52 = 52
        const val TYPE_54 = 54
        const val TYPE_55 = 55
        const val TYPE_56 = 56
        const val TYPE_57 = 57
        const val TYPE_58 = 58
        const val TYPE_61 = 61
        const val TYPE_62 = 62
        const val TYPE_65 = 65
        const val TYPE_66 = 66
        const val TYPE_67 = 67
        const val TYPE_68 = 68
        const val TYPE_69 = 69
        const val TYPE_70 = 70
        const val TYPE_71 = 71
        const val TYPE_72 = 72
        const val TYPE_74 = 74
        const val TYPE_75 = 75
        const val TYPE_78 = 78
        const val TYPE_80 = 80
        const val TYPE_82 = 82
        const val TYPE_85 = 85
        const val TYPE_86 = 86
        const val TYPE_87 = 87
        const val TYPE_92 = 92
        const val TYPE_96 = 96
        const val TYPE_100 = 100
        const val TYPE_101 = 101
        const val TYPE_104 = 104
        const val TYPE_105 = 105
        const val TYPE_106 = 106
        const val TYPE_107 = 107
        const val TYPE_108 = 108
        const val TYPE_109 = 109
        const val TYPE_110 = 110
        const val TYPE_111 = 111
        const val TYPE_112 = 112
        const val TYPE_113 = 113
        const val TYPE_114 = 114
        const val TYPE_118 = 118
        const val TYPE_120 = 120
        const val TYPE_123 = 123
        const val TYPE_124 = 124
        const val TYPE_126 = 126
        const val TYPE_127 = 127
        const val TYPE_128 = 128
        const val TYPE_129 = 129
        const val TYPE_130 = 130
        const val TYPE_132 = 132
        const val TYPE_133 = 133
        const val TYPE_134 = 134
        const val TYPE_140 = 140
        const val TYPE_141 = 141
        const val TYPE_142 = 142
        const val TYPE_143 = 143
        const val TYPE_144 = 144
        const val TYPE_145 = 145
        const val TYPE_147 = 147
        const val TYPE_148 = 148
        const val TYPE_149 = 149
        const val TYPE_150 = 150
        const val TYPE_151 = 151
        const val TYPE_152 = 152
        const val TYPE_153 = 153
        const val TYPE_154 = 154
        const val TYPE_155 = 155
        const val TYPE_156 = 156
        const val TYPE_158 = 158
        const val TYPE_160 = 160
        const val TYPE_161 = 161
        const val TYPE_163 = 163
        const val TYPE_164 = 164
        const val TYPE_165 = 165
        const val TYPE_166 = 166
        const val TYPE_168 = 168
        const val TYPE_169 = 169
        const val TYPE_170 = 170
        const val TYPE_172 = 172
        const val TYPE_173 = 173
        const val TYPE_174 = 174
        const val TYPE_175 = 175
        const val TYPE_176 = 176
        const val TYPE_177 = 177
        const val TYPE_179 = 179
        const val TYPE_180 = 180
        const val TYPE_181 = 181
        const val TYPE_182 = 182
        const val TYPE_183 = 183
        const val TYPE_184 = 184
        const val TYPE_185 = 185
        const val TYPE_186 = 186
        const val TYPE_187 = 187
        const val TYPE_188 = 188
        const val TYPE_189 = 189
        const val TYPE_190 = 190
        const val TYPE_191 = 191
        const val TYPE_192 = 192
        const val TYPE_193 = 193
        const val TYPE_194 = 194
        const val TYPE_195 = 195
        const val TYPE_196 = 196
        const val TYPE_197 = 197
    }
}
