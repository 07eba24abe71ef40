/*
 * Gives each contact role its own single-bit flag, from 0x1 for ROLE_OWNER to 0x100 for
 * ROLE_DISPATCHER, so roles can be ORed into one Int mask. For example, OWNER or ADMIN gives 0x81,
 * and ANDing a mask with ROLE_MUTED.flag tests that one role.
 */
package com.seldezo.contacts

enum class ContactRole {
    ROLE_OWNER {
        override val flag: Int = 0x00000001
    },
    ROLE_MODER {
        override val flag: Int = 0x00000002
    },
    ROLE_TRUST {
        override val flag: Int = 0x00000004
    },
    ROLE_GUEST {
        override val flag: Int = 0x00000008
    },
    ROLE_RONLY {
        override val flag: Int = 0x00000010
    },
    ROLE_SONLY {
        override val flag: Int = 0x00000020
    },
    ROLE_MUTED {
        override val flag: Int = 0x00000040
    },
    ROLE_ADMIN {
        override val flag: Int = 0x00000080
    },
    ROLE_DISPATCHER {
        override val flag: Int = 0x00000100
    };

    abstract val flag: Int
}
