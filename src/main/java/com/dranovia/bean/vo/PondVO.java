/*
 * Pumps and ponds returned as two separate lists.
 */
package com.dranovia.bean.vo;

import com.dranovia.bean.dto.PondDTO;
import lombok.Data;

import java.util.List;

@Data
public class PondVO {

    private List<PondDTO> pumpList;

    private List<PondDTO> pondList;
}
