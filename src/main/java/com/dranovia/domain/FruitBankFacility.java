/*
 * Maps one fruit_bank_facility row: a facility name and its count, held as text.
 */
package com.dranovia.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * Description:果品银行设施
 */
@Data
@TableName(value = "fruit_bank_facility")
public class FruitBankFacility {
    private String id;//ID
    private String name;//设施名称
    private String quantity;//数量
}
