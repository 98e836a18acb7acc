/*
 * Maps one fruit_bank_variety row, pairing a variety with its count, both as strings.
 */
package com.dranovia.domain;

import com.baomidou.mybatisplus.annotation.TableName;
import lombok.Data;

/**
 * Description:果品银行品种
 */
@Data
@TableName(value = "fruit_bank_variety")
public class FruitBankVariety {
    private String id;//ID
    private String variety;//品种
    private String quantity;//数量
}
