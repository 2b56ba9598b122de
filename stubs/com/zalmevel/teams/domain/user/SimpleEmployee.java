// Stand-in for the teams module's SimpleEmployee, which no registry serves: the acting user that
// every WeaverConvertToPdfRest call is given. Nothing in this project reads a member of it.
package com.zalmevel.teams.domain.user;

import java.io.Serializable;

public class SimpleEmployee implements Serializable {
}
